/*
 * Keeps a reusable array of elements addressed by integer position, creating them lazily through
 * createElement and passing discarded ones to releaseElement. ensureCapacity records the logical
 * length and, on its first call, picks a mode. Linear mode is a plain array indexed directly.
 * Cyclic mode wraps positions modulo the array size, and a parallel positions array records which
 * position each slot holds. getElement calls ensureCapacity itself, so it also works before any
 * explicit sizing.
 */
package com.ixlerel.dev18147.app174436;

import java.util.Arrays;

public abstract class IndexedElementPool<E> {

    private E[] elements; 
    /**
     * Position held by each slot in cyclic mode, or -1 when the slot holds none; null in linear
     * mode.
     */
    private int[] positions;
    /**
     * Logical length from the last ensureCapacity call; getElement compares it with the array size
     * to choose direct or wrapped indexing.
     */
    private int length;
    private int chunkSize;
    
    // Lengths above this (and above the requested capacity) use the cyclic mode
    private int minSize;
    
    protected IndexedElementPool(int chunkSize, int minSize) {
        this.chunkSize = chunkSize;
        this.minSize = minSize;
    }

    protected abstract E createElement();
    protected abstract void releaseElement(E element);
    protected abstract E[] newArray(int capacity);

    public final void ensureCapacity(int capacity, int newLength) {
        int newCapacity;
        // first allocation decides between linear and cyclic mode
        if (elements == null) {
            // linear mode
            if (newLength <= Math.max(capacity, minSize)) { 
                // With capacity 10 and minSize 50, a newLength of 40 lands here with 40 slots,
                // while a newLength of 60 goes cyclic with max(10, chunkSize) slots.
                elements = newArray(Math.max(newLength, capacity));
                positions = null;
            }
            // cyclic mode
            else { 
                newCapacity = Math.max(capacity, chunkSize);
                elements = newArray(newCapacity);
                positions = new int[newCapacity];
                Arrays.fill(positions, -1);
            }
        } 
        // grow to the next multiple of the chunk size
        else if (capacity > elements.length) {
            // Rounds past capacity to a chunk multiple: with chunkSize 16, capacity 20 gives 32
            // and capacity 32 gives 48, one whole chunk more.
            newCapacity = chunkSize * (1 + capacity / chunkSize);
            // cyclic mode: re-place stored elements by their positions
            if (positions != null) {
                if (elements.length < positions.length)
                    throw new IllegalStateException("positions.length > elements.length");
                
                E[] newElements = newArray(newCapacity);
                int[] newPositions = new int[newCapacity];
                Arrays.fill(newPositions, -1);
                
                // Leftover elements in empty slots are released; held ones move to their position
                // modulo the new size, and a later slot landing on the same index releases the
                // earlier element.
                for (int i = 0; i < positions.length; i++) {
                    if (positions[i] == -1) {
                        if (elements[i] != null) {
                            releaseElement(elements[i]);
                        }
                    } else {
                        int pos = positions[i] % newCapacity;
                        if (newElements[pos] != null) {
                            releaseElement(newElements[pos]);
                        }
                        newElements[pos] = elements[i];
                        newPositions[pos] = positions[i];
                    }
                }
                elements = newElements;
                positions = newPositions;
            } 
            // linear mode: keep the contents
            else if (elements != null) { 
                E[] newElements = newArray(newCapacity);
                System.arraycopy(elements, 0, newElements, 0, elements.length);
                elements = newElements;
            }
        }
        
        this.length = newLength;
    }

    public final E getElement(int pos) {
        
        // Passes the current size, or chunkSize before any allocation, as capacity, so this never
        // grows an existing array; it only allocates on first use.
        ensureCapacity(elements != null ? elements.length : chunkSize, length);
        
        if (elements == null)
            return null;
        
        // The array covers the whole length, so pos indexes directly and must be below
        // elements.length.
        if (elements.length >= length) {
            if (elements[pos] == null) {
                elements[pos] = createElement(); 
            }
            return elements[pos];
        }
        
        // With 32 slots, positions 5 and 37 share slot 5, and asking for one replaces the element
        // held for the other.
        int arrayPos = pos % elements.length;
        
        if (elements[arrayPos] != null) { 
            // a slot held for another position is released
            if (positions == null || positions[arrayPos] != pos) {
                releaseElement(elements[arrayPos]);
                elements[arrayPos] = createElement();
            }
        } else {
            elements[arrayPos] = createElement();
        }

        if (positions != null) {
            positions[arrayPos] = pos;
        }
        
        return elements[arrayPos];
    }
}
