/*
 * Wraps one plan list, null until set; the getter returns that list itself, not a copy.
 */
package evaluateorg;

/**
 * Plans the organisation offers.
 */
public class PlanDetails {
    private java.util.ArrayList<PlanItem> plans;

    public java.util.ArrayList<PlanItem> getPlans() {
        return plans;
    }

    public void setPlans(java.util.ArrayList<PlanItem> plans) {
        this.plans = plans;
    }

}
