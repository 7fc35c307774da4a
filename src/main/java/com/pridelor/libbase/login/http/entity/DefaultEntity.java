/*
 * A server answer whose data the caller does not read.
 */
package com.pridelor.libbase.login.http.entity;

public class DefaultEntity {

    @Override
    public String toString() {
        return "DefaultEntity{" + "" + "}";
    }
}
