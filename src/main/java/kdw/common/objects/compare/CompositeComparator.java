package kdw.common.objects.compare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import kdw.common.system.Conditions;

/**
 * Combines several comparators and sub-comparators into a single comparator.
 * The first sub-comparator added to this comparator serves as the primary
 * comparator.  If the first comparator returns 0, then the second sub-comparator
 * is used.  If this returns 0, then the third sub-comparator is called, and so on.
 *
 * This class also provides a number of helper methods for reordering the list
 * of comparators and sub-comparators.
 *
 * This class and its sub-comparators can also be inverted such that the order
 * of the comparison is reversed.
 *
 *
 */
public class CompositeComparator<T> implements Comparator<T>, Serializable {

    private static final long serialVersionUID = -3L;

    public static final int ORDER_ASCENDING = 1;
    public static final int ORDER_DESCENDING = -1;

    private final List<OrderedComparator<T>> holders = new LinkedList<OrderedComparator<T>>();
    
    private int order = ORDER_ASCENDING;

    public CompositeComparator() {
        
    }

    @SafeVarargs
    public CompositeComparator(Comparator<T>... comp) {

        for (Comparator<T> c : comp) {
            addComparator(c);
        }
        
    }

    // a simple copy constructor
    public CompositeComparator(CompositeComparator<T> toCopy) {       
        this.order = toCopy.getOrder();
        // each sub-comparator's order is copied too, so the copy can change it alone
        for (OrderedComparator<T> holder : toCopy.holders) {
            OrderedComparator<T> copy = new OrderedComparator<T>(holder.getComparator());
            copy.setOrder(holder.getOrder());
            this.holders.add(copy);
        }
    }

    public synchronized int compare(T o1, T o2) {

        for(OrderedComparator<T> holder : holders) {
                        
            int result = holder.compare(o1, o2);

            if (result != 0) {
                return result * order;
            }
        }

        return 0;
    }

    public synchronized void moveTo(Comparator<T> comp, int toIndex) {
        Conditions.checkNotNull(comp, "comparator param cannot be null");

        Conditions.checkArgument(toIndex <= holders.size() - 1 &&
                      toIndex >= 0, "index out of range %s",toIndex);
        
        int index = indexOf(comp);

        if (index < 0) {
            String errorMsg = "Comparator argument is not a sub-comparator. " +
                comp + " " + comp.getClass();
                
            throw new IllegalArgumentException(errorMsg);
        }

        if (index != toIndex) {
            OrderedComparator<T> c = holders.remove(index);
            holders.add(toIndex, c);
        }
    }

    public synchronized boolean isTopComparator(Comparator<T> comp) {
        return !(holders.isEmpty()) && 
                holders.get(0).getComparator().equals(comp);
    
    }

    private synchronized int indexOf(Comparator<T> lookForComp) {

        int index = 0;        
        for(OrderedComparator<T> holder : holders) {
            Comparator<T> c = holder.getComparator();
            if (c.equals(lookForComp)) {
                return index;
            }

            index++;
        }

        return -1;
        
    }
    
    public synchronized void addComparator(Comparator<T> comparator) {

        if (indexOf(comparator) >= 0) {
            throw new IllegalArgumentException("cannot add the same comparator twice");
        }
        
        
        holders.add(new OrderedComparator<T>(comparator));
    }

    public synchronized void setComparators(List<Comparator<T>> list) {
        
        holders.clear();
        
        for(Comparator<T> c : list) {
            addComparator(c);
        }
    }

    public synchronized List<Comparator<T>> getComparators() {
        List<Comparator<T>> list = new ArrayList<Comparator<T>>();

        for (OrderedComparator<T> holder : holders) {
            list.add(holder.getComparator());
        }

        return list;
    }

    public int getOrder() {
        return order;
    }

    public synchronized void setOrder(int orderIn) {
        order = orderIn;
    }

    public synchronized void toggleOrder() {
        order *= -1;
    }

    public synchronized int getSubOrder(Comparator<T> comp) {
        int index = indexOf(comp);
        return holders.get(index).getOrder();   
    }
    
    public synchronized void setSubOrder(Comparator<T> comp, int order) {
        int index = indexOf(comp);
        holders.get(index).setOrder(order);
    }

    public synchronized void toggleSubOrder(Comparator<T> comp) {
        int index = indexOf(comp);
        holders.get(index).toggleOrder();
    }
    
}
