/*
 * Holds one named prototype's value per action on a 0..100 scale and lets those values be scaled
 * or nudged up and down.
 */
package es.prireren.smile.tehanu.fpkd.frame;

public class Frame {

    String nameFrame = null;
    double[] actionsFrame = null;

    protected Frame( String name, double[] actions) {
        nameFrame = name;
        actionsFrame = actions;
    }

    public double[] getActionsFrame() {
        return actionsFrame;
    }

    public void setActionsFrame(double[] actions) {
        this.actionsFrame = actions;
    }

    public String getNameFrame() {
        return nameFrame;
    }

    public void setNameFrame(String name) {
        this.nameFrame = name;
    }

    public String toXML(){
        StringBuffer xml = new StringBuffer();

        xml.append( "<prototype ");
        xml.append( " name=\"" + nameFrame + "\" ");
        // Attribute names come from FrameBuilder.actions by position.
        for(int i=0;i<actionsFrame.length;i++){
            xml.append( FrameBuilder.actions[i] + "=\"" + actionsFrame[i] + "\" ");
        }

        xml.append( "/>");

        return xml.toString();

    }

    public double[] getWeightedProbabilities(double weight) {
        // The result is sized by NUM_ACTIONS, not by actionsFrame, so any entries past
        // actionsFrame stay 0.
        double[] wprobs = new double[FrameBuilder.NUM_ACTIONS];
        for(int i=0;i<actionsFrame.length;i++){
            wprobs[i] = actionsFrame[i] * weight;
        }
        return wprobs;
    }

    public void updateAction(int i, double affDegree) {

        // Only the side the step moves toward is clamped: 95 + 10 becomes 100 and 3 - 5 becomes 0.
        actionsFrame[i]+= affDegree;
        if (affDegree > 0){
            if ( actionsFrame[i]> 100) actionsFrame[i]= 100;
        }else{
            if (actionsFrame[i]<= 0) actionsFrame[i]= 0;
        }
    }

}
