package com.sport.core.widget.gift;

/** One packet of the red-packet rain. */
public class GiftItem {
    /**
     * Set on the first touch, so a packet counts only once.
     */
    public boolean caught;
}
