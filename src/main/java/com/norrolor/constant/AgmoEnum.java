/*
 * Groups enums that map app constants to numeric codes, folder names or display labels. Most
 * toString methods resolve a string resource through MyApplication.getInstance() on every call, so
 * they need the application instance to exist. The static lookups scan values() with
 * equalsIgnoreCase and fall back to a fixed constant when nothing matches, so they never return
 * null.
 */
package com.norrolor.constant;

import my.com.callanex.myzhulian.MyApplication;
import my.com.callanex.myzhulian.R;

public class AgmoEnum {
    public enum DeviceType {
        /**
         * ANDROID's value 2 is what ServerUtil sends as DeviceType.
         */
        INVALID(0), IOS(1), ANDROID(2), WINDOWS(3);

        public final int value;

        DeviceType(int value) {
            this.value = value;
        }
    }

    /**
     * The value codes do not follow declaration order: JOIN is 0 though declared last, so
     * ordinal() must not be used in place of value.
     */
    public enum Choice {
        GOING(R.string.rsvp, 1),
        REJECT(R.string.cancel, 2),
        RSVP(R.string.rsvp_now, 3),
        JOIN(R.string.join_now, 0);

        public final int value;
        private final int labelResId;

        Choice(int labelResId, int value) {
            this.labelResId = labelResId;
            this.value = value;
        }

        @Override
        public final String toString() {
            // The label is looked up at each call rather than stored, so it follows the current
            // resources and locale.
            return MyApplication.getInstance().getResources().getString(labelResId);
        }

    }

    public enum HistoryType {
        BILL(R.string.txt_bill, 1),
        ITEM(R.string.txt_item, 2);

        public final int value;
        private int labelResId;

        HistoryType(int labelResId, int value) {
            this.labelResId = labelResId;
            this.value = value;
        }

        @Override
        public final String toString() {
            return MyApplication.getInstance().getString(labelResId);
        }
    }

    /**
     * Labels here are fixed English strings, not resources, so they do not change with locale.
     */
    public enum ServiceType {
        EMAIL("Email", 1),
        FEEDBACK("Feedback", 2),
        CALL("Call", 3);
        public final int value;
        private final String label;

        ServiceType(String label, int value) {
            this.label = label;
            this.value = value;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

    public enum ResourceType {
        CATALOGUE(R.string.res_catalogue, "catalogue", 1),
        MAGAZINE(R.string.res_magazine, "magazine", 2),
        FORM(R.string.res_form, "forms", 3),
        OTHER(R.string.res_others, "others", 4),
        BANNER(R.string.res_banner, "banner", 5),
        EVENT(R.string.res_event, "event", 6),
        BONUS(R.string.res_bonus, "bonus", 7),
        /**
         * The folder "Sales" is capitalized unlike the others; matching in the lookups ignores
         * case, so "sales" still finds it.
         */
        SALES(R.string.res_sales, "Sales", 8);

        public final String folder;

        private final int  labelResId;
        private final int  id;

        ResourceType(int labelResId, String folder, int id) {
            this.labelResId=labelResId;
            this.id = id;
            this.folder = folder;
        }

        @Override
        public final String toString() {
            return MyApplication.getInstance().getString(labelResId);
        }


        /**
         * Returns the enum's own spelling of the folder, e.g. "SALES" gives "Sales"; an unknown
         * name or null (equalsIgnoreCase(null) is false) gives "catalogue".
         */
        public static String fromFolder(String folder) {
            for (int i = 0; i < ResourceType.values().length; i++) {
                if (ResourceType.values()[i].folder.equalsIgnoreCase(folder))
                    return ResourceType.values()[i].folder;
            }
            return CATALOGUE.folder;
        }

        /**
         * Same case-insensitive match as fromFolder, but returns the localized label, e.g. "FORMS"
         * gives the res_form string; no match gives the catalogue label.
         */
        public static String getLocalizedName(String folder){
            for (int i = 0; i < ResourceType.values().length; i++) {
                if (ResourceType.values()[i].folder.equalsIgnoreCase(folder))
                    return MyApplication.getInstance().getString(ResourceType.values()[i].labelResId);
            }
            return MyApplication.getInstance().getString(ResourceType.CATALOGUE.labelResId);
        }

    }

    /**
     * Ids do not follow declaration order (INDONESIA is 3 but declared last), and for the last
     * four constants the shortCode and isoCode are equal.
     */
    public enum CountryEnum {
        MALAYSIA(R.string.country_msia, "ZMY", "MYS", 1),

        THAILAND(R.string.country_thai, "ZTH", "THL", 2),
        MYANMAR(R.string.country_mya, "ZMR", "MYA", 4),
        PHILIPPINE(R.string.country_phi, "PHI", "PHI", 7),
        BRUNEI(R.string.country_bru, "BRU", "BRU", 5),
        SINGAPORE(R.string.country_sing, "SIN", "SIN", 6),

        INDONESIA(R.string.country_ind, "IND", "IND", 3);

        public final int id;
        public final String shortCode;
        public final String isoCode;
        private final int labelResId;


        CountryEnum(int labelResId, String shortCode, String isoCode, int id) {
            this.labelResId = labelResId;
            this.id = id;
            this.shortCode = shortCode;
            this.isoCode = isoCode;
        }


        /**
         * Maps an isoCode to its shortCode, e.g. "thl" gives "ZTH"; an unknown code or null falls
         * back to "ZMY".
         */
        public static String fromIsoCode(String isoCode) {
            for (int i = 0; i < CountryEnum.values().length; i++) {
                if (CountryEnum.values()[i].isoCode.equalsIgnoreCase(isoCode))
                    return CountryEnum.values()[i].shortCode;
            }
            return MALAYSIA.shortCode;
        }

        @Override
        public final String toString() {
            return MyApplication.getInstance().getResources().getString(labelResId);
        }


    }

    public enum NotificationType {
        Message(0), URL(1);

        public final int value;

        NotificationType(int value) {
            this.value = value;
        }

        /**
         * Only 1 maps to URL; 0 and every other value, e.g. 5, give Message.
         */
        public static NotificationType fromValue(int notificationType) {
            for (NotificationType type : NotificationType.values()) {
                if (type.value == notificationType) {
                    return type;
                }
            }

            return NotificationType.Message;
        }

    }

    /**
     * Ids restart at 1 in each of the three groups of constants, so an id alone does not identify
     * a constant.
     */
    public enum RegionSelected {
        DEFAULT("Reset to Default",0),
        NORTHEN("Northen", 1),
        CENTRAL("Central", 2),
        SOUTHERN("Southern",3),
        EASTCOAST("East Coast",4),
        SABAH("Sabah", 5),
        SARAWAK("Sarawak", 6),


        HEADQUARTERS("Head Quarters", 1),
        BANGKOKPERIMETER("Bangkok Perimeter", 2),
        CENTRALPART("Central Part", 3),
        EASTPART("East Part", 4),
        SOUTHPART("South Part", 5),
        NORTHEASTPART("Northeast Part", 6),
        NORTHPART("North Part", 7),

        MYACENTRAL("Central", 1),
        MYAEASTERN("Eastern", 2),
        MYALOWER("Lower", 3),
        MYANORTHERN("Northern",4),
        MYASOUTHERN("Southern",5),
        MYAUPPER("Upper", 6),
        MYAWESTERN("Western", 7);

        private final String label;
        private final int id;

        RegionSelected(String label, int id) {
            this.label = label;
            this.id = id;
        }


        @Override
        public final String toString() {
            return label;
        }


        /**
         * Returns the first match in declaration order, so "Central" gives CENTRAL's 2 rather than
         * MYACENTRAL's 1, and "Southern" gives 3, not 5; no match gives 0.
         */
        public static int getIdByLabel(String label) {
            for (int i = 0; i < RegionSelected.values().length; i++) {
                if (RegionSelected.values()[i].label.equalsIgnoreCase(label))
                    return RegionSelected.values()[i].id;
            }
            return DEFAULT.id;
        }


    }
}
