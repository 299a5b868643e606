/*
 * Stand-in for the SwipeMenuListView library's menu creator (com.baoyz.swipemenulistview),
 * because the library is not served by Maven Central. SwipeMenuListView asks it to fill the menu
 * of a row each time the row's menu opens.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
