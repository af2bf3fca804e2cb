/*
 * Wraps a non-null delegate comparator and multiplies each of its results by an order factor that
 * starts ascending (1); toggleOrder negates the factor, which flips the sign of every result.
 * Equality and hash codes depend only on the delegate, so two holders around the same delegate are
 * equal whatever their order.
 */
package kdw.common.objects.compare;

import java.io.Serializable;
import java.util.Comparator;

import kdw.common.system.Conditions;

/**
 * Comparator holder, applies an ascending or descending order to the
 * result of the delegate comparator.
 *
 * 
 */
 
class OrderedComparator<T> implements Comparator<T>,Serializable {

    private Comparator<T> comparator;
    private int order = CompositeComparator.ORDER_ASCENDING;

    public OrderedComparator(Comparator<T> comparator) {
        this.comparator = Conditions.checkNotNull(comparator,"delegate comparator cannot be null");
    }

    public String toString() {
        return "OrderedComparator{" +
                "comparator=" + comparator +
                ", order=" + order +
                '}';
    }

    public int hashCode() {
        return comparator.hashCode();
    }

    /**
     * Order is left out here, matching hashCode, which also uses only the delegate.
     */
    public boolean equals(Object obj) {
        return this == obj ||
               obj instanceof OrderedComparator &&
               getComparator().equals(((OrderedComparator)obj).getComparator());
    }

    protected Comparator<T> getComparator() {
        return comparator;
    }

    protected void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    protected int getOrder() {
        return order;
    }

    protected void setOrder(int order) {
        this.order = order;
    }

    protected void toggleOrder() {
        this.order *= -1;
    }

    public int compare(T o1, T o2) {

        // With order -1, a delegate result of 3 becomes -3, which reverses the sort.
        return order * comparator.compare(o1, o2);
        
    }
}
