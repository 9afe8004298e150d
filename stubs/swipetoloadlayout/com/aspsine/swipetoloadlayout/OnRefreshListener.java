// Stand-in for Aspsine SwipeToLoadLayout's OnRefreshListener (com.github.Aspsine:SwipeToLoadLayout).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
