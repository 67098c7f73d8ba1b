/*
 * Stand-in for the AndroidSwipeLayout library's com.daimajia.swipe.adapters.RecyclerSwipeAdapter,
 * written for this app from how it calls it, because the library is not served here. It is not that
 * library.
 */
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A RecyclerView adapter whose rows hold a SwipeLayout. Subclasses call mItemManger.bindView for
 * each bound row, so a recycled row view shows whether the row it now holds was left open.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager mItemManger = new ItemManager();

    /**
     * The id of the SwipeLayout inside the row at position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManager {

        private final Set<Integer> openPositions = new HashSet<>();
        private final Map<SwipeLayout, PositionListener> listeners = new WeakHashMap<>();

        public void bindView(View view, int position) {
            SwipeLayout swipeLayout = view.findViewById(getSwipeLayoutResourceId(position));
            PositionListener listener = listeners.get(swipeLayout);
            if (listener == null) {
                listener = new PositionListener();
                listeners.put(swipeLayout, listener);
                swipeLayout.addSwipeListener(listener);
            }
            listener.position = position;
            if (openPositions.contains(position)) {
                swipeLayout.open(false);
            } else {
                swipeLayout.close(false);
            }
        }

        /**
         * Closes every row and forgets which rows were open.
         */
        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout swipeLayout : listeners.keySet()) {
                swipeLayout.close(true);
            }
        }

        /**
         * Records the open state of the row a SwipeLayout currently shows.
         */
        private class PositionListener implements SwipeLayout.SwipeListener {

            int position;

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                openPositions.add(position);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openPositions.remove(position);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        }
    }
}
