package com.seldedex.enginee.component.indexlib.suspension;

/**
 * An item of an indexed list whose group header hangs over the list while its group scrolls.
 */
public interface SuspensionItem {

    /**
     * Tag of the item's group, shown in the hanging header.
     */
    String getSuspensionTag();

    boolean isShowSuspension();
}
