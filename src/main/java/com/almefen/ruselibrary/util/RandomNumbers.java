/*
 * Exposes one mutable static Random for callers to share.
 */
package com.almefen.ruselibrary.util;

import java.util.Random;

public class RandomNumbers {
    public static Random Random = new Random();
}
