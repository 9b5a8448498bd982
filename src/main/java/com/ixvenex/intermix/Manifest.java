/*
 * Constant holder for one custom permission name string.
 */
package com.ixvenex.intermix;

public final class Manifest {

    public static final class permission {
    	
        public static final java.lang.String C2D_MESSAGE = "com.musiquefmhaiti.app.permission.C2D_MESSAGE";
    
    }

}
