/*
 * Picks an object at random with a chance proportional to its weight. Raw weights are kept in
 * insertion order. Each add, addAll or remove rebuilds a second map that gives every object the
 * start of its slice on a 0 to 100 scale, with the weights scaled so their total is 100. get walks
 * those starts to find the slice holding a value, and random feeds it a uniform value below 100.
 */
package net.torbetec.prisonmines.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * @param <T> Object to store as Value
 */
public class FrequencyDensityTable<T> {
    private static final Random random = new Random();
    /**
     * Returned by get when nothing has been added.
     */
    private final T defaultObj = null;
    private LinkedHashMap<T, Double> rawPercentages = new LinkedHashMap<>();
    private LinkedHashMap<T, Double> frequencyTable = new LinkedHashMap<>();

    public void add(T obj, Double chance) {
        rawPercentages.put(obj, chance);
        // The table is rebuilt on every change, so one add costs time in proportion to the number
        // of entries.
        generateTable();
    }

    public void addAll(Map<T, Double> items) {
        for (Map.Entry<T, Double> entry : items.entrySet())
            rawPercentages.put(entry.getKey(), entry.getValue());

        generateTable();
    }

    public void remove(T obj) {
        rawPercentages.remove(obj);
        generateTable();
    }

    public boolean isEmpty() {
        return rawPercentages.isEmpty();
    }

    private void generateTable() {
        if (isEmpty()) {
            frequencyTable = new LinkedHashMap<>();
            return;
        }

        LinkedHashMap<T, Double> chances = (LinkedHashMap<T, Double>) rawPercentages
                .clone();
        double sum = 0D;
        for (Map.Entry<T, Double> item : chances.entrySet()) {
            sum += item.getValue();
        }
        double multiplier = 1D;
        // Scales the weights to total 100; for example, weights 1 and 3 sum to 4, giving a
        // multiplier of 25.
        if (sum != 100) {
            multiplier = 100D / sum;
        }
        LinkedHashMap<T, Double> frequencyTable = new LinkedHashMap<>();
        double randPercent = 0D;
        for (Map.Entry<T, Double> entry : chances.entrySet()) {
            double multipliedValue = entry.getValue() * multiplier;
            // Each key maps to where its slice starts, not to its size: weights 1 and 3 give A at
            // 0 and B at 25, so B covers 25 up to 100.
            frequencyTable.put(entry.getKey(), randPercent);
            randPercent += multipliedValue;
        }
        this.frequencyTable = frequencyTable;
    }

    public T get(double randPercent) {
        if (isEmpty()) {
            return defaultObj;
        }
        // A value at or below zero, or a table with one entry, returns the entry with the smallest
        // start.
        if (randPercent <= 0 || frequencyTable.size() == 1) {
            Map.Entry<T, Double> lowest = null;
            for (Map.Entry<T, Double> entry : frequencyTable.entrySet()) {
                if (lowest == null) {
                    lowest = entry;
                } else {
                    if (entry.getValue() < lowest.getValue()) {
                        lowest = entry;
                    }
                }
            }
            return lowest.getKey();
        }
        if (randPercent >= 100) {
            Map.Entry<T, Double> highest = null;
            for (Map.Entry<T, Double> entry : frequencyTable.entrySet()) {
                if (highest == null) {
                    highest = entry;
                } else {
                    if (entry.getValue() > highest.getValue()) {
                        highest = entry;
                    }
                }
            }
            return highest.getKey();
        }

        T current = null;
        for (Map.Entry<T, Double> entry : frequencyTable.entrySet()) {
            // Keeps the last entry whose start is at or below the value and returns it at the
            // first start above the value; with starts 0 and 25, a value of 10 returns A, and 30
            // returns B through the check after the loop.
            if (entry.getValue() <= randPercent) {
                current = entry.getKey();
            } else if (entry.getValue() > randPercent && current != null) {
                return current;
            }
        }

        if (current != null)
            return current;


        Map.Entry<T, Double> highest = null;
        for (Map.Entry<T, Double> entry : frequencyTable.entrySet()) {
            if (highest == null) {
                highest = entry;
            } else {
                if (entry.getValue() > highest.getValue()) {
                    highest = entry;
                }
            }
        }
        return highest.getKey();
    }

    public T random() {
        // nextDouble lies in [0, 1), so the value passed is at least 0 and below 100.
        return get(random.nextDouble() * 100);
    }
}
