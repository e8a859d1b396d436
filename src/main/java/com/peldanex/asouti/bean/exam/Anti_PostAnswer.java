package com.peldanex.asouti.bean.exam;

public class Anti_PostAnswer {
    public String key;
    public String value;

    /**
     * Builds the key of a stored answer; record types 2 and 3 leave out the item type.
     */
    public String buildKey(int recordType, String sid, int ibtype) {
        // Example: buildKey(2, "s1", 5) gives itemMyAns_2_s1; buildKey(1, "s1", 5) gives
        // itemMyAns_1_s1_5.
        if (recordType == 2) {
            return "itemMyAns_" + recordType + "_" + sid;
        } else if (recordType == 3) {
            return "itemMyAns_" + recordType + "_" + sid;
        } else {
            return "itemMyAns_" + recordType + "_" + sid + "_" + ibtype;
        }
    }
}
