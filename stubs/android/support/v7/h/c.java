package android.support.v7.h;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the support library's shrunk DiffUtil. a(callback, detectMoves) compares the two
 * lists; the result's a(adapter) notifies the adapter unless every row is the same. It tells no
 * single moves or changes, so detectMoves changes nothing.
 */
public class c {
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public static class b {
        private final boolean changed;

        b(boolean changed) {
            this.changed = changed;
        }

        public void a(RecyclerView.Adapter adapter) {
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static b a(Callback callback, boolean detectMoves) {
        boolean changed = callback.getOldListSize() != callback.getNewListSize();
        for (int i = 0; !changed && (i < callback.getOldListSize()); i++) {
            changed = !callback.areItemsTheSame(i, i) || !callback.areContentsTheSame(i, i);
        }
        return new b(changed);
    }
}
