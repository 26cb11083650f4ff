/*
 * Supplies the default settings for the velocity index: two metric weight maps, a set of metrics
 * left out of the calculation, and five score curves. Every method builds a new collection on each
 * call, so a caller can change what it gets back without affecting other callers. The weight maps
 * differ only in their third entry, and each curve is a list of seven ScorePoint pairs that starts
 * at (0, 100) and ends at a score of 0.
 */
package com.yandex.pulse.mvi;

import com.yandex.pulse.mvi.score.ScorePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract class MobileVelocityIndexDefaults {

    /**
     * The weights add up to 1.0 (0.2 + 0.3 + 0.2 + 0.3), so a weighted sum of scores in 0 to 100
     * stays in that range.
     */
    static Map getDefaultWeights() {
        final Map metricWeights = new HashMap(4);
        metricWeights.put("FirstFrameDrawn", 0.2D);
        metricWeights.put("FirstContentShown", 0.3D);
        metricWeights.put("FirstInputDelay", 0.2D);
        metricWeights.put("TimeToInteractive", 0.3D);
        return metricWeights;
    }

    /**
     * Same weights as getDefaultWeights but keyed by InteractionToNextPaint instead of
     * FirstInputDelay, so the total is still 1.0.
     */
    static Map getAlternateWeights() {
        final Map metricWeights = new HashMap(4);
        metricWeights.put("FirstFrameDrawn", 0.2D);
        metricWeights.put("FirstContentShown", 0.3D);
        metricWeights.put("InteractionToNextPaint", 0.2D);
        metricWeights.put("TimeToInteractive", 0.3D);
        return metricWeights;
    }

    static Set getExcludedMetrics() {
        // Metrics excluded from the index calculation.
        final Set excludedMetrics = new HashSet(1);
        excludedMetrics.add("FirstInputDelay");
        excludedMetrics.add("InteractionToNextPaint");
        return excludedMetrics;
    }

    /**
     * Points are in ascending order of their first value, with scores falling from 100 to 0; for
     * example, 500 pairs with 50 and 2000 with 0.
     */
    static List getMediumScorePoints() {
        final List scorePoints = new ArrayList(7);
        scorePoints.add(new ScorePoint(0, 100.));
        scorePoints.add(new ScorePoint(50, 95.));
        scorePoints.add(new ScorePoint(125, 85.));
        scorePoints.add(new ScorePoint(200, 70.));
        scorePoints.add(new ScorePoint(500, 50.));
        scorePoints.add(new ScorePoint(1000, 25.));
        scorePoints.add(new ScorePoint(2000, 0.));
        return scorePoints;
    }

    /**
     * This curve is stretched compared with the medium one, reaching 50 at 3500 and 0 at 10000
     * instead of at 500 and 2000.
     */
    static List getSlowScorePoints() {
        final List scorePoints = new ArrayList(7);
        scorePoints.add(new ScorePoint(0, 100.));
        scorePoints.add(new ScorePoint(500, 95.));
        scorePoints.add(new ScorePoint(1000, 85.));
        scorePoints.add(new ScorePoint(2000, 70.));
        scorePoints.add(new ScorePoint(3500, 50.));
        scorePoints.add(new ScorePoint(5000, 25.));
        scorePoints.add(new ScorePoint(10000, 0.));
        return scorePoints;
    }

    /**
     * This is the steepest of the curves, reaching 50 at 300 and 0 at 750.
     */
    static List getFastScorePoints() {
        final List scorePoints = new ArrayList(7);
        scorePoints.add(new ScorePoint(0, 100.));
        scorePoints.add(new ScorePoint(50, 95.));
        scorePoints.add(new ScorePoint(100, 85.));
        scorePoints.add(new ScorePoint(150, 70.));
        scorePoints.add(new ScorePoint(300, 50.));
        scorePoints.add(new ScorePoint(500, 25.));
        scorePoints.add(new ScorePoint(750, 0.));
        return scorePoints;
    }

    /**
     * Its first value at each score level is at least that of the slow curve at the same level,
     * for example 14000 against 5000 for a score of 25, and it reaches 0 at 28000.
     */
    static List getVerySlowScorePoints() {
        final List scorePoints = new ArrayList(7);
        scorePoints.add(new ScorePoint(0, 100.));
        scorePoints.add(new ScorePoint(333, 95.));
        scorePoints.add(new ScorePoint(900, 85.));
        scorePoints.add(new ScorePoint(2000, 70.));
        scorePoints.add(new ScorePoint(4800, 50.));
        scorePoints.add(new ScorePoint(14000, 25.));
        scorePoints.add(new ScorePoint(28000, 0.));
        return scorePoints;
    }

    /**
     * This curve falls quickly at first, reaching 70 at 400, and then slowly, reaching 25 only at
     * 4500 and 0 at 9000.
     */
    static List getTightScorePoints() {
        final List scorePoints = new ArrayList(7);
        scorePoints.add(new ScorePoint(0, 100.));
        scorePoints.add(new ScorePoint(150, 95.));
        scorePoints.add(new ScorePoint(300, 85.));
        scorePoints.add(new ScorePoint(400, 70.));
        scorePoints.add(new ScorePoint(800, 50.));
        scorePoints.add(new ScorePoint(4500, 25.));
        scorePoints.add(new ScorePoint(9000, 0.));
        return scorePoints;
    }
}
