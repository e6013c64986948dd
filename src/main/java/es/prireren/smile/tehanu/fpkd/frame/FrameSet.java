/*
 * Chooses actions for a value from its affinities to each frame and reinforces the most related
 * frame with the outcome.
 */
package es.prireren.smile.tehanu.fpkd.frame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FrameSet {
    private static final double MAX_PROB = 100;

    List frames = null;

    public FrameSet() {
        frames = new ArrayList();
    }

    public FrameSet(List frms) {
        frames = frms;
    }

    public List getActions( double[] affinities, int moreRelated, double affDegree) {

        List actions = new ArrayList();

        int numFrames = frames.size();
        double[][] probabilities = new double[numFrames][ FrameBuilder.NUM_ACTIONS ];
        double[] results = new double[FrameBuilder.NUM_ACTIONS];
        Frame f, frmMoreRelated;
        // affinities needs at least one entry per frame, since weights[i] is read for every frame.
        double[] weights = getWeights( affinities );

        for(int i=0;i<numFrames;i++){
            f = (Frame)frames.get(i);
            probabilities[i] = f.getWeightedProbabilities( weights[i] );
        }

        // Each action's score is the weighted sum over all frames, capped at 100.
        for( int a=0;a<FrameBuilder.NUM_ACTIONS;a++){
            results[a] = 0;
            for(int i=0;i<numFrames;i++){

                results[a] += probabilities[i][a];
                if (results[a]>MAX_PROB) results[a]=MAX_PROB;
            }
        }

        frmMoreRelated = (Frame)frames.get(moreRelated);
        // One draw serves all actions: each action whose score exceeds it is returned and raises
        // the chosen frame's value by affDegree, the others lower it.
        double random =  Math.random() * MAX_PROB;
        for(int i=0;i<results.length;i++){
            if ( (random<results[i])){
                actions.add(FrameBuilder.actions[i]);
                frmMoreRelated.updateAction(i, affDegree);
            }else{
                frmMoreRelated.updateAction(i, -affDegree);
            }
        }

        return actions;
    }

    private double[] getWeights(double[] affinities) {
        int prop;
        ArrayList affs = new ArrayList();
        for(int i=0;i<affinities.length;i++){
            affs.add(new Double(affinities[i]));
        }
        Collections.sort(affs);

        double[] weights = new double[affinities.length];
        for(int i=0;i<affinities.length;i++){
            // Divides each affinity by its rank from the top: [0.2, 0.8] sorts to [0.2, 0.8], so
            // 0.8 gets prop 1 and weight 0.8, and 0.2 gets prop 2 and weight 0.1; equal values
            // take the larger divisor.
            prop = affinities.length- affs.indexOf( new Double(affinities[i]));
            weights[i] = (prop>0)?affinities[i] / prop : 0;
        }
        return weights;
    }

    public List getFrames() {
        return frames;
    }

    public void setFrames(List frms) {
        this.frames = frms;
    }

}
