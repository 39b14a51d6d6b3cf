/*
 * Prepares a list of named items for an alphabetical index. Each indexable item's name is turned
 * into uppercase pinyin, its first letter becomes the index tag, and the list is then sorted in
 * place. sortItems runs the steps in the required order, pinyin before initials, because
 * assignInitials reads the pinyin that toUpperPinyin stores on each item. collectIndexes then
 * gathers the distinct tags in list order.
 */
package com.seldedex.enginee.component.index.processor;

import com.seldedex.enginee.component.index.model.NamedIndexItem;

import e.h.a.a.Pinyin;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultIndexProcessor implements IndexProcessor{

    @Override
    public IndexProcessor assignInitials(List<? extends NamedIndexItem> indexItem) {
        if (indexItem == null || indexItem.isEmpty()) {
            return this;
        }

        String head;
        for (int i = 0, size = indexItem.size(); i < size; i++) {
            NamedIndexItem indexEntity = indexItem.get(i);
            if (indexEntity.isIndexable()) {
                String pinyin = indexEntity.getPinyin();
                // Only a single uppercase A–Z first letter becomes the tag: pinyin "ZHANG" gives
                // "Z", while "" or "1AB" gives "#". The pinyin must already be non-null, so
                // toUpperPinyin has to run first.
                head = pinyin.isEmpty() ? "" : pinyin.substring(0, 1);
                if (head.matches("[A-Z]")) { // 英文字母开头
                    indexEntity.setIndexTag(head);
                } else {
                    // 其他的标签 都统一为 “#”
                    indexEntity.setIndexTag("#");
                }
            }
        }

        return this;
    }

    @Override
    public IndexProcessor collectIndexes(List<? extends NamedIndexItem> indexItem, List<String> tags) {
        if (indexItem == null || indexItem.isEmpty()) {
            return this;
        }

        // Tags are appended in first-seen order and duplicates are skipped; tags must be a
        // non-null list, and each contains call scans all of it.
        for (int i = 0, size = indexItem.size(); i < size; i++) {
            String tag = indexItem.get(i)
                    .getIndexTag();
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }

        return this;
    }

    @Override
    public IndexProcessor toUpperPinyin(List<? extends NamedIndexItem> indexItem) {
        if (indexItem == null || indexItem.isEmpty()) {
            return this;
        }

        for (int i = 0, size = indexItem.size(); i < size; i++) {
            NamedIndexItem indexEntity = indexItem.get(i);
            // Each character is converted on its own and the uppercased pieces are joined in
            // order; non-indexable items keep whatever pinyin they already had.
            StringBuilder pinyin = new StringBuilder();
            if (indexEntity.isIndexable()) {
                String name = indexEntity.getName();
                for (int j = 0; j < name.length(); j ++) {
                    pinyin.append(Pinyin.toPinyin(name.charAt(j)).toUpperCase());
                }
                indexEntity.setPinyin(pinyin.toString());
            }
        }
        return this;
    }

    @Override
    public IndexProcessor sortItems(List<? extends NamedIndexItem> indexItem) {
        if (indexItem == null || indexItem.isEmpty()) {
            return this;
        }

        // 把汉字转换为拼音并转换为大写。最后会在每个Entity实体类中拼音属性字段赋值。避免在排序时重复计算
        toUpperPinyin(indexItem);
        assignInitials(indexItem);

        // 再排序
        Collections.sort(indexItem, new Comparator<NamedIndexItem>() {
            @Override
            public int compare(NamedIndexItem oN1, NamedIndexItem oN2) {
                // Items that are not indexable go first, in their own order.
                if (!oN1.isIndexable()) { // 不需要排序
                    return oN2.isIndexable() ? -1 : 0;
                }

                if (!oN2.isIndexable()) { // 不需要排序
                    return 1;
                }

                if (oN1.getIndexTag()
                        .equals("#")
                        && !oN2.getIndexTag()
                        .equals("#")) { // #排在后面
                    return 1;
                }

                if (!oN1.getIndexTag()
                        .equals("#")
                        && oN2.getIndexTag()
                        .equals("#")) {// 不是#的排在前面
                    return -1;
                }

                //真正比较的是这步，拼音排序
                return oN1.getPinyin()
                        .compareTo(oN2.getPinyin());
            }
        });

        return this;
    }
}
