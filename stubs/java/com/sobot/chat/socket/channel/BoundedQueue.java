/* Stand-in for the chat SDK's BoundedQueue (own code): keeps the last so many items, dropping the oldest. */
package com.sobot.chat.socket.channel;

import java.util.LinkedList;

class BoundedQueue<E> extends LinkedList<E> {

    private final int capacity;

    BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean offer(E e) {
        if (size() >= capacity) removeFirst();
        return super.offer(e);
    }
}
