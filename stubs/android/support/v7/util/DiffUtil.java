package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the support library's DiffUtil. calculateDiff(callback, detectMoves) compares the
 * two lists; the result's dispatchUpdatesTo(adapter) notifies the adapter unless every row is the
 * same. It tells no single moves or changes, so detectMoves changes nothing.
 */
public class DiffUtil {
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public static class DiffResult {
        private final boolean changed;

        DiffResult(boolean changed) {
            this.changed = changed;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static DiffResult calculateDiff(Callback callback, boolean detectMoves) {
        boolean changed = callback.getOldListSize() != callback.getNewListSize();
        for (int i = 0; !changed && (i < callback.getOldListSize()); i++) {
            changed = !callback.areItemsTheSame(i, i) || !callback.areContentsTheSame(i, i);
        }
        return new DiffResult(changed);
    }
}
