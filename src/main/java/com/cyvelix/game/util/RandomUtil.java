/*
 * Wraps one shared Random for uniform floats, ints, booleans, percent chances and weighted index
 * picks.
 */
package com.cyvelix.game.util;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();
    
    /**
     * 返回[start, end)之间的随机浮点 
     * @param start 最小
     * @param end 最大
     * @return [start, end)之间的随机浮点
     */
    public static final float randomFloat(float start, float end) {
        return random.nextFloat() * (end - start) + start;
    }
    
    /**
     * 从权重值表的数组中得到一个随机值的索引
     * @param weightArray 权重值表
     * @return 从权重值表权数中得到的随机值的索引
     */
    public static final int randomWeightedIndex(final int[] weightArray) {
        int totalWeight = 0;
        for (int weight : weightArray) {
            totalWeight += weight;
        }
        // The weight sum must be positive or nextInt throws IllegalArgumentException.
        int rand = random.nextInt(totalWeight);
        int acccumulateWeight = 0;
        for (int i = 0; i < weightArray.length; i++) {
            acccumulateWeight += weightArray[i];
            // Picks the first index whose running sum exceeds rand; weights {2,3} give index 0 for
            // rand 0-1 and index 1 for 2-4.
            if (acccumulateWeight > rand) {
                return i;
            }
        }
        return weightArray.length - 1;
    }
    
    public static final boolean randomBoolean() {
        return random.nextBoolean();
    }
    
    public static final boolean chancePercent(int percent) {
        // Percent 30 is true for draws 0-29; 0 or less is never true, 100 or more always.
        return random.nextInt(100) < percent;
    }
    
    /**
     * 返回[0, bound)之间的一个随机整数
     */
    public static final int randomInt(int bound) {
    	return random.nextInt(bound);
    }
}
