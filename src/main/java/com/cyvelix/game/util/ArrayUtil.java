/*
 * Static int-array helpers: a linear membership test, filtering one array by another, and unboxing
 * Integer arrays; exclude builds its result in one shared static list.
 */
package com.cyvelix.game.util;

import java.util.ArrayList;

public class ArrayUtil {
    /**
     * Reused by every exclude call and cleared at its start, so all calls share it.
     */
    private static final ArrayList buffer = new ArrayList();

    public static final boolean contains(int target, int[] array) {
        boolean isContains = false;
        for (int i = 0; i < array.length; i++) {
            if (target == array[i]) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }
    
    /** 从array数组中排除excludeArray中的所有数字，并返回结果，注意：不对原数组进行修改 */
    public static final int[] exclude(int[] array, int[] excludeArray) {
       buffer.clear();
       for (int i = 0; i < array.length; i++) {
    	   int num = array[i];
    	   // Each element costs a full scan of excludeArray; kept duplicates stay, e.g. {1,2,1,3}
    	   // minus {2} gives {1,1,3}.
    	   if (contains(num, excludeArray) == false) {
    		   buffer.add(num);
    	   }
       }
       return toIntArray((Integer[]) buffer.toArray(new Integer[buffer.size()]));
    }
    
    public static final int[] toIntArray(Integer[] array) {
		int size = array.length;
		int[] results = new int[size];
		for (int i = 0; i < size; i++) {
			results[i] = array[i];
		}
		return results;
	}
}
