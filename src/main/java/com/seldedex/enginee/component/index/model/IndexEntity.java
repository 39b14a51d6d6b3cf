/*
 * Base for items grouped under an index tag; the same tag serves as the suspension tag, and the
 * suspension is shown for every item.
 */
package com.seldedex.enginee.component.index.model;

import com.seldedex.enginee.component.indexlib.suspension.SuspensionItem;

import java.io.Serializable;

/**
 * 必须实现Serializable接口才能序列化，不然会抛异常
 */
public abstract class IndexEntity implements SuspensionItem, Serializable {

    private String indexTag;

    @Override
    public String getSuspensionTag() {
        return indexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    public String getIndexTag() {
        return indexTag;
    }

    /**
     * Returns this so that setting the tag can be chained.
     */
    public IndexEntity setIndexTag(String indexTag) {
        this.indexTag = indexTag;
        return this;
    }
}
