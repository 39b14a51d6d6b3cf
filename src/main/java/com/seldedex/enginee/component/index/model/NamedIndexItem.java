/*
 * Adds a name to convert, a stored pinyin and an indexable switch, all read by the index processor
 * when tagging and sorting.
 */
package com.seldedex.enginee.component.index.model;

public abstract class NamedIndexItem extends IndexEntity {

    public abstract String getName();

    public boolean isIndexable() {
        return true;
    }

    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public NamedIndexItem setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }
}
