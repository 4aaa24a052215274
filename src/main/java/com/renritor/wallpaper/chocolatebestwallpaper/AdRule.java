package com.renritor.wallpaper.chocolatebestwallpaper;

public class AdRule {
    /* Parsed from a comma-separated line of at least eight fields; anything malformed leaves all values empty */
    long finishThreshold;
    long showThreshold;
    long countdownMillis;
    long start;
    long every;
    long limit;
    String network;
    String adId;
    public AdRule(String s) {
        String[] splitString = s.split(",");
        // Fields 0 to 5 must parse as whole numbers once spaces are removed. Field 1 goes to
        // countdownMillis and field 2 to showThreshold, which is not the order the fields are declared in.
        if (splitString.length > 7 && isNumeric(splitString[0].replace(" ","")) && isNumeric(splitString[1].replace(" ","")) && isNumeric(splitString[2].replace(" ","")) && isNumeric(splitString[3].replace(" ","")) && isNumeric(splitString[4].replace(" ","")) && isNumeric(splitString[5].replace(" ",""))) {
            finishThreshold = Long.parseLong(splitString[0].replace(" ",""));
            countdownMillis = Long.parseLong(splitString[1].replace(" ",""));
            showThreshold = Long.parseLong(splitString[2].replace(" ",""));
            start = Long.parseLong(splitString[3].replace(" ",""));
            every = Long.parseLong(splitString[4].replace(" ",""));
            // A zero or negative field 4 still gives every 1.
            if (every < 1)
                every = 1;
            limit = Long.parseLong(splitString[5].replace(" ",""));
            // Only network is lowercased; adId keeps its case and loses only its spaces.
            network = splitString[6].replace(" ","").toLowerCase();
            adId = splitString[7].replace(" ","");
        } else {
            finishThreshold = 0;
            countdownMillis = 0;
            showThreshold = 0;
            start = 0;
            every = 0;
            limit = 0;
            network = "";
            adId = "";
        }
    }

    /**
     * True only if the whole string parses as a signed long. For example, "12" and "-3" give true,
     * while "", "1.5" and values beyond the long range give false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch(NumberFormatException e){
            return false;
        }
        return true;
    }
}
