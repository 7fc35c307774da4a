// Server JSON model of the face-fusion service (filled by Gson from the server's answers).
package com.pridelor.galriza.http.entity;

import java.io.Serializable;

public class RoutTypeEntity implements Serializable {
    private int payRouteType;

    public int getPayRouteType() {
        return payRouteType;
    }
}
