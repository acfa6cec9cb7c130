/*
 * Base for read-only lists: a subclass supplies getSize and get, size is final and always returns
 * getSize, and the shared Companion lets get reject a bad index.
 */
package collections;

import java.util.AbstractList;

/** A read-only list whose size comes from getSize. */
public abstract class BaseList<E> extends AbstractList<E> {

    public static final BaseList.Companion Companion = new BaseList.Companion();

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    public static final class Companion {
        /**
         * Valid indexes run from 0 to size - 1; for size 3, index 3 or -1 throws, and the message
         * carries both numbers.
         */
        public final void checkElementIndex(int index, int size) {
            if (index < 0 || index >= size) {
                throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
            }
        }

        private Companion() {
        }
    }
}
