package kdw.common.objects.stack;

import java.util.Collection;

/**
 * Inserting or deleting elements is performed at the index element of the 
 * internal backing array. 
 *
 * <pre>
 *   ...
 *   ...
 *   idx-4
 *   idx-3
 *   idx-2
 *   idx-1
 * --> idx
 *      |
 *      array
 * </pre>
 * 
 * Adding and removing elements from this stack is extremely fast as the backing array is
 * never resized; pushing beyond the maximum capacity is not supported.
 */
public class FastStack <T> {

    private int index = -1; //pointer to the index of the element to add or remove on. 
    private final T[] array;
    
    public FastStack (int maxCapacity){
        array = (T[]) new Object[maxCapacity];
    }
    
    public FastStack (T[] arrayIn){
        this(arrayIn.length);
        System.arraycopy(arrayIn, 0, array, 0, arrayIn.length);
        index = array.length - 1;
    }
    
    public FastStack (Collection<T> collection){
        this(collection.size());
        collection.toArray(array);        
        index = array.length -1;
    }
    
    //prints out objects in the format object object object
    public String toString(){
        StringBuilder b = new StringBuilder();
        for (int i = 0; i <= index; i++){
            b.append(array[i]);
            b.append(' ');
        }
        return b.toString();
    }
    
    public void push (T object){
        index++;
        array[index] = object;
    }
    
    public T pop (){
        T result = array[index];
        array[index] = null; //we don't want memory leaks!
        index--;
        
        return result;
    }
    
    public T peek(){
        return array[index];
    }
    
    public int size(){
        return index + 1;
    }
    
    public boolean isEmpty(){
        return index < 0;
    }
    
    /**
     * Reverses the order of elements on this stack using a two pointer approach.
     */
    public void reverse(){
        int j = index;
        for (int i = 0; i < j; i++, j--){
            T t = array[i];
            array[i] = array[j]; 
            array[j] = t;
        }
    }
}
