/*
 * Callback interface for touch phases: press, release, cancel and move with x and y coordinates,
 * each reported separately.
 */
package com.tools.pulltorefresh;

public interface MyTouchListener {
        /**
         * 手指放下的时候调用
         */
        public void onMyToch();
        /**
         * 手指放开的时候调用
         */
        public void onMyUp();
        /**
         * 手指取消事件
         */
        public void onMyCancle();
        /**
         * move时调用
         */
        public void onMyMove(int x,int y);
    }
