/*
 * Checks DefaultIndexProcessor's chained steps on small NamedIndexItem subclasses. sortItems
 * orders the list and fills in pinyin and index tags, and collectIndexes gathers the distinct tags
 * in list order. Items whose isIndexable returns false are moved to the front and get no pinyin or
 * tag.
 */
package com.seldedex.enginee.component.index.processor

import com.seldedex.enginee.component.index.model.NamedIndexItem
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultIndexProcessorTest {

    /**
     * A minimal item whose name is the given label and which keeps the default indexable
     * behaviour.
     */
    private class Contact(private val label: String) : NamedIndexItem() {
        override fun getName() = label
    }

    private class Hidden(private val label: String) : NamedIndexItem() {
        override fun getName() = label
        override fun isIndexable() = false
    }

    @Test
    fun namesAreSortedByPinyinInLetterGroupsWithOthersLast() {
        // Latin names are upper-cased and sorted together with the pinyin of Chinese names, so AMY
        // comes before ANXIN. The empty name and 123 get the # tag and end up last, in that order.
        val contacts = listOf("张三", "bob", "123", "李四", "安心", "Amy", "").map(::Contact)
        val items = contacts.toMutableList()
        val tags = mutableListOf<String>()

        DefaultIndexProcessor().sortItems(items).collectIndexes(items, tags)

        assertEquals(listOf("Amy", "安心", "bob", "李四", "张三", "", "123"), items.map { it.name })
        assertEquals(listOf("AMY", "ANXIN", "BOB", "LISI", "ZHANGSAN", "", "123"), items.map { it.pinyin })
        assertEquals(listOf("A", "A", "B", "L", "Z", "#", "#"), items.map { it.indexTag })
        assertEquals(listOf("A", "B", "L", "Z", "#"), tags)
        // The fifth item, 张三, carries Z as its suspension tag.
        assertEquals("Z", items[4].suspensionTag)
    }

    @Test
    fun itemsThatAreNotIndexableGoFirstAndTheOthersAreStillSorted() {
        val hidden = Hidden("王五")
        val items = mutableListOf(Contact("张三"), hidden, Contact("Amy"))

        DefaultIndexProcessor().sortItems(items)

        assertEquals(listOf("王五", "Amy", "张三"), items.map { it.name })
    }

    @Test
    fun itemsThatAreNotIndexableGetNoPinyinOrTag() {
        val hidden = Hidden("王五")
        val tags = mutableListOf<String>()

        // Each step returns the processor, so calls chain. The hidden item gets no pinyin or tag,
        // and collectIndexes still adds its null tag as one entry.
        DefaultIndexProcessor().toUpperPinyin(listOf(hidden)).assignInitials(listOf(hidden)).collectIndexes(listOf(hidden), tags)

        assertEquals(null, hidden.pinyin)
        assertEquals(null, hidden.indexTag)
        assertEquals(listOf<String?>(null), tags)
    }
}
