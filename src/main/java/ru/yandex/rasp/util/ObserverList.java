/*
 * Keeps unique, non-null observers in insertion order and lets callers clear the list while
 * iterating it. Each iterator raises iterationDepth when it is created and lowers it once when it
 * runs out. clear() uses that depth to decide whether to empty the list at once or to null the
 * slots and leave endIteration to compact them.
 */
package ru.yandex.rasp.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list of observers that may be cleared while it is being iterated.
 * During an iteration cleared slots are set to null; they are removed once the last
 * running iteration ends. Iterators only visit the elements present when they were created.
 */
public class ObserverList<E> implements Iterable<E> {
    private final List<E> observers = new ArrayList<>();
    /**
     * Counts iterators that have been created but not yet run to their end; an iterator lowers it
     * only on reaching its end.
     */
    private int iterationDepth = 0;
    private boolean needsCompaction;
    /**
     * Incremented on each successful add and reset to 0 by clear.
     */
    private int version;

    public void clear() {
        version = 0;
        if (iterationDepth == 0) {
            observers.clear();
        } else {
            int size = observers.size();
            // Compaction is needed only if there were slots to null; the |= keeps any request
            // already pending.
            needsCompaction |= size != 0;
            for (int index = 0; index < size; index++) {
                observers.set(index, null);
            }
        }
    }

    @Override
    public Iterator iterator() {
        return new ObserverListIterator();
    }

    public boolean addObserver(E obs) {
        // Duplicates are found with equals through contains, which scans the whole list.
        if (obs == null || observers.contains(obs)) {
            return false;
        }
        // An observer added during an iteration lands past that iterator's limit, so only later
        // iterators see it.
        observers.add(obs);
        version++;
        return true;
    }

    private void compact() {
        // Walks backwards so each removal doesn't shift the indexes still to be checked.
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (observers.get(i) == null) {
                observers.remove(i);
            }
        }
    }

    private E getObserver(int index) {
        return observers.get(index);
    }

    private int size() {
        return observers.size();
    }

    private void beginIteration() {
        iterationDepth++;
    }

    /**
     * Removes the nulled elements once no iteration is running any more.
     */
    private void endIteration() {
        iterationDepth--;
        // While outer iterations are still running, the nulled slots stay so their indexes remain
        // valid.
        if (iterationDepth > 0) {
            return;
        }
        if (!needsCompaction) {
            return;
        }
        needsCompaction = false;
        compact();
    }

    private class ObserverListIterator implements Iterator {
        private int index;
        private int maxIndexToIterate;
        private boolean finished;

        private ObserverListIterator() {
            beginIteration();
            maxIndexToIterate = size();
        }

        private void finish() {
            if (!finished) {
                finished = true;
                endIteration();
            }
        }

        @Override
        public boolean hasNext() {
            // Looks ahead on a copy of the index, so hasNext skips nulled slots without moving the
            // iterator.
            int lookupIndex = index;
            while (lookupIndex < maxIndexToIterate && getObserver(lookupIndex) == null) {
                lookupIndex++;
            }
            if (lookupIndex < maxIndexToIterate) {
                return true;
            } else {
                // finish() is guarded by the finished flag, so repeated calls at the end lower the
                // depth only once.
                finish();
                return false;
            }
        }

        @Override
        public Object next() {
            while (index < maxIndexToIterate && getObserver(index) == null) {
                index++;
            }
            if (index < maxIndexToIterate) {
                // Returns the element and moves past it; slots [a, null, b] yield a and then b.
                return getObserver(index++);
            } else {
                finish();
                throw new NoSuchElementException();
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
