package kdw.common.objects.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kdw.common.system.Conditions;

/**
* Takes a List and breaks the list into smaller sub-lists.  Each sublist contains
* the same number of elements, except possibly the last one.
*/
public class GroupIterable<T> implements Iterable<Collection<T>> {

    private final ArrayList<T> inputCollection; 
    private final int totalElementCount;
    private final int groupSize;
    private final int groupCount;
    private final int lastGroupSize;

    /**
    * Static factory method.  Creates a new GroupIterable and sizes it such that
    * each collection contains groupSizeIn elements.
    *
    * This method is useful if the actual number of groups that are created is
    * less important than having each group contain a certain number of items.
    *
    * For example, say the caller wants to group a list such that each 
    * collection contains 50 items.
    *
    * If the size of the input List is 175, then 4 collection will be produced,
    * the first three will contain 50 items each and the 4th will contain 25.
    *
    * If the size of the input list was 135, then 3 collections will be produced,
    * the first two will contain 50 items each and the third will contain 35.
    *
    */
    public static <T> GroupIterable<T> withGroupSize(Collection<T> inputList, int groupSizeIn) {

        Conditions.checkArgument(groupSizeIn > 0, "group size must be > 0");
        
        int count = inputList.size();

        int groupSize = Math.min(groupSizeIn, count);

        // an empty input gives no groups
        int groupCount = (count == 0) ? 0 : (int) Math.ceil((double)count/groupSize);
    
        int remainderSize = count - (groupSize * (groupCount-1));
        return new GroupIterable<T>(inputList, count, groupSize, groupCount, remainderSize); 
        
    }

    /**
    *
    * Static factory method.  Creates a new GroupIterable and sizes it such that
    * each collection contains the same number of elements.
    *
    * This method is useful if it is important to divide the input list into a
    * certain number of groups, but the number of items in each group is less 
    * important.
    *
    * For example, say the caller wants to group a list such that they receive
    * 3 collections.
    *
    * If the size of the input List is 175, then 3 collection will be produced,
    * the first two will contain 58 items each and the third will contain 59.
    *
    * If the size of the input list was 153, then 3 collections will be produced,
    * each will contain 51 items.
    *
    */
    public static <T> GroupIterable<T> withGroupCount(Collection<T> inputList, int groupCountIn) {

        Conditions.checkArgument(groupCountIn > 0, "group count must be > 0");

        int count = inputList.size();
    
        int groupCount = Math.min(groupCountIn, count);
        int groupSize;
        int remainderSize;
        if (groupCount == 0) {
            // an empty input gives no groups
            groupSize = 0;
            remainderSize = 0;
        }
        else if (count % groupCount == 0) {
            // we have a clean division, it is already even
            groupSize = count/groupCount;
            remainderSize = groupSize;
        }
        else {
            groupSize = (int) Math.floor((double)count/groupCount);
            remainderSize = count -(groupSize * (groupCount-1));
        }

        return new GroupIterable<T>(inputList, count, groupSize, groupCount, remainderSize); 
        
    }
    
    
    /**
    * This creates a new GroupIterable, don't use this constructor, try the static factory
    * methods instead.
    *
    */
    public GroupIterable(Collection<T> inputCollection, int totalElementCount, 
            int groupSize, int groupCount, int lastGroupSize) {

        this.inputCollection = new ArrayList<T>(inputCollection);
        this.totalElementCount = totalElementCount;
        this.groupSize = groupSize;
        this.groupCount = groupCount;
        this.lastGroupSize = lastGroupSize;
        
    }

    /**
    * The number of groups that will be produced from the input collection.
    */
    public int getGroupCount() {
        return groupCount;
    }

    /**
    * The total number of elements contained within the input collection
    */
    public int getTotalElementCount() {
        return totalElementCount;
    }

    /**
    * The number of elements in each of the group collections.
    */
    public int getGroupSize() {
        return groupSize;
    }

    /**
    * The number of elements contained within the last collection, it
    * may be different than the size of the other groups.
    * 
    */
    public int getLastGroupSize() {
        return lastGroupSize;
    }

    /**
    * The input collection
    */
    public Collection<T> getInputCollection() {
        return inputCollection;
    }
    
    public Iterator<Collection<T>> iterator() {
        return new CollectionIterator();
    }

    private class CollectionIterator implements Iterator<Collection<T>> {

        private int collectionCount;

        private int fromIndex;
        private int toIndex = groupSize;
        
        public boolean hasNext() {
            return collectionCount < getGroupCount();
        }

        public Collection<T> next() {

            collectionCount++;

            List<T> list = inputCollection.subList(fromIndex, toIndex);

            if (collectionCount + 1 == groupCount) {
           
                // this is the second to last collection to be returned,
                // so the last collection runs to the end of the input.
                
                toIndex = inputCollection.size(); 
            }
            else {
                toIndex = Math.min(toIndex + groupSize, inputCollection.size());
            }
            
            fromIndex += groupSize;
            
            return list;
        }
    
    }
    
}
