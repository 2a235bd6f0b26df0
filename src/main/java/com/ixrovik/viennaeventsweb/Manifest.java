package com.ixrovik.viennaeventsweb;

public final class Manifest { 
    public static final class permission { 
        /**
         * The permission name's prefix is com.ixrovik.viennaevents, not this class's package.
         */
        public final static java.lang.String MAPS_RECEIVE="com.ixrovik.viennaevents.permission.MAPS_RECEIVE";
    }
}
