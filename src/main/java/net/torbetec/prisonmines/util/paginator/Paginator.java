/*
 * Splits a collection into numbered pages of at most a given size and keeps iteration order. Page
 * 1 always exists, so an empty input yields one empty page.
 */
package net.torbetec.prisonmines.util.paginator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * @param <E> Elements to paginate
 */
public class Paginator<E> implements IPaginator<E> {

    @Override
    public HashMap<Integer, Collection<E>> paginate(final int maxElementPerPage, Collection<E> list) {
        int pageCursor = 1;
        HashMap<Integer, Collection<E>> paginatedMap = new HashMap<Integer, Collection<E>>() {{
            put(1, newCollectionInstance());
        }};

        for (E entry : list) {
            // A new page opens only when another element arrives, so ten elements at four per page
            // give pages 1 to 3 with sizes 4, 4 and 2, and no trailing empty page.
            if (paginatedMap.get(pageCursor).size() >= maxElementPerPage) {
                pageCursor += 1;
                paginatedMap.put(pageCursor, newCollectionInstance());
            }

            paginatedMap.get(pageCursor).add(entry);
        }

        return paginatedMap;
    }

    /**
     * Subclasses can override this to choose the collection type for each page.
     */
    protected Collection<E> newCollectionInstance() {
        return new ArrayList<>();
    }
}
