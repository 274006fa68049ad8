package evaluateorg;

/**
 * One plan the organisation offers; countries are joined with "|".
 */
public class PlanItem {
    private String name;
    private String countries;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

}
