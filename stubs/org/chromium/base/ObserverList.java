// Replacement for Chromium's base library (org.chromium.base): an observer list that is safe to change while iterated.
package org.chromium.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Observers are kept in the order added, without duplicates. An observer removed during an
 * iteration is skipped for the rest of it; one added during an iteration is not visited by it.
 * Not synchronized: use it from one thread.
 */
public class ObserverList<E> implements Iterable<E> {
    private final ArrayList<E> mObservers = new ArrayList<>();
    private int mIterationDepth;
    private boolean mNeedsCompact;

    public boolean addObserver(E obs) {
        if (obs == null || mObservers.contains(obs)) {
            return false;
        }
        return mObservers.add(obs);
    }

    public boolean removeObserver(E obs) {
        int index = obs == null ? -1 : mObservers.indexOf(obs);
        if (index == -1) {
            return false;
        }
        if (mIterationDepth == 0) {
            mObservers.remove(index);
        } else {
            mObservers.set(index, null);
            mNeedsCompact = true;
        }
        return true;
    }

    public void clear() {
        if (mIterationDepth == 0) {
            mObservers.clear();
            return;
        }
        for (int i = 0; i < mObservers.size(); i++) {
            mObservers.set(i, null);
        }
        mNeedsCompact = true;
    }

    @Override
    public Iterator<E> iterator() {
        mIterationDepth++;
        return new Iterator<E>() {
            private final int mEnd = mObservers.size();
            private int mIndex;
            private boolean mDone;

            @Override
            public boolean hasNext() {
                while (mIndex < mEnd && mObservers.get(mIndex) == null) {
                    mIndex++;
                }
                if (mIndex < mEnd) {
                    return true;
                }
                finish();
                return false;
            }

            @Override
            public E next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return mObservers.get(mIndex++);
            }

            private void finish() {
                if (mDone) {
                    return;
                }
                mDone = true;
                if (--mIterationDepth == 0 && mNeedsCompact) {
                    mObservers.removeIf(o -> o == null);
                    mNeedsCompact = false;
                }
            }
        };
    }
}
