package com.seldedex.enginee.component.index.processor;

import com.seldedex.enginee.component.index.model.NamedIndexItem;

import java.util.List;

@SuppressWarnings({"unused"})
public interface IndexProcessor{

    /**
     * Assign initials. (Full pinyin first). <br />
     * Assign Tag to IndexEntity.indexTag.
     *
     * @param indexItem 被分配标记的目标
     * @return This IndexProcessor object.
     */
    public IndexProcessor assignInitials(List<? extends NamedIndexItem> indexItem);

    // Appends each distinct tag to tags in item order. tags must be non-null.
    public IndexProcessor collectIndexes(List<? extends NamedIndexItem> indexItem, List<String> tags);

    public IndexProcessor toUpperPinyin(List<? extends NamedIndexItem> indexItem);

    // Fills in pinyin and tags, then sorts the list in place.
    public IndexProcessor sortItems(List<? extends NamedIndexItem> indexItem);

}
