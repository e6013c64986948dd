/*
 * Creates frames from a fixed table of action values per level, one frame per fuzzy number.
 */
package es.prireren.smile.tehanu.fpkd.frame;

import java.util.ArrayList;
import java.util.List;

public class FrameBuilder {

    static String[] NAMES = {"Low","Medium","High"};
    public static String[] actions = {"Classify","Delete","Emphasize","Read","Wait"};
    public static int NUM_ACTIONS = 5;

    static int[][] probs = {
        {50, 25,  0, 50, 50},
        {100, 0, 50,100, 25},
        {100, 0,100,100, 0}
    };

    public static Frame getFrame( int order, int num ){

        // Maps position to level: three numbers give Low, Medium, High; two give Medium, High; one
        // gives High, and for three or more, positions past 2 give High.
        if (num == 1 || order > 2) order = 2;
        if (num == 2) order++;
        double[] actionMap = new double[NUM_ACTIONS];
        // Copies the row so later updateAction calls don't alter the shared table.
        for(int i=0;i<actions.length;i++){
            actionMap[i] = probs[order][i];
        }
        return new Frame(NAMES[order], actionMap);
    }

    public static FrameSet buildFrameSet(List fuzzyNumbers){

        List frames = new ArrayList();
        Frame f;
        int nfz = fuzzyNumbers.size();
        for( int i=0;i<nfz;i++ ){
            f = getFrame(i, nfz);
            frames.add(f);
        }
        return new FrameSet(frames);
    }


}
