/*
 * Paginates a collection once at construction and then serves pages from that stored result.
 * Helpers give the first, last, next and previous page numbers, and the next and previous numbers
 * wrap around at each end.
 */
package net.torbetec.prisonmines.util.paginator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class StoredPaginator<E> extends Paginator<E> {
    private transient HashMap<Integer, Collection<E>> returnedMap;

    public StoredPaginator(int maxElementPerPage, Collection<E> all) {
        returnedMap = paginate(maxElementPerPage, all);
    }

    public Collection<E> getPage(int pageNumber) {
        if (pageNumber < getFirstPage())
            pageNumber = getFirstPage();

        // A request past the last page steps down to it; the loop ends because page 1 is always
        // present.
        while (!returnedMap.containsKey(pageNumber))
            pageNumber--;

        return returnedMap.get(pageNumber);
    }

    public int getFirstPage() {
        return 1;
    }

    public int getLastPage() {
        int lastPageNumber = getFirstPage();
        for(Map.Entry<Integer, Collection<E>> current : returnedMap.entrySet()) {
            if(lastPageNumber < current.getKey())
                lastPageNumber = current.getKey();
        }

        return lastPageNumber;
    }

    public int getNextPage(int currentPage) {
        // Wraps around: the page after the last is page 1, and the page before page 1 is the last.
        return getLastPage() > currentPage ? currentPage + 1 : getFirstPage();
    }

    public int getPreviousPage(int currentPage) {
        return getFirstPage() < currentPage ? currentPage - 1 : getLastPage();
    }

}
