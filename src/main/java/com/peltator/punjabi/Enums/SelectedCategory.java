package com.peltator.punjabi.Enums;

/**
 * The song categories. Each value is a key of first.json and the title of its list screen;
 * category3 to category9 are the singers of HomeActivity.singer_list, in that order.
 */
public enum SelectedCategory {
    category1("Top Songs"),
    category2("Monthly Songs"),
    category3("Guru Randhawa"),
    category4("Jassi Gill"),
    category5("Harrdy Sandhu"),
    category6("Millind Gaba"),
    category7("Sukh-E"),
    category8("Diljit Dosanjh"),
    category9("Ammy Virk");

    private final String value;

    SelectedCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the category with this value, or null when none has it.
     */
    public static SelectedCategory get(String value) {
        // Compares the display value, not the constant name: get("Top Songs") gives category1,
        // get("category1") and get(null) give null.
        for (SelectedCategory category : values()) {
            if (category.value.equals(value)) {
                return category;
            }
        }
        return null;
    }
}
