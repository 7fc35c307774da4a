/*
 * DataSdk under the name some pages use.
 */
package com.pridelor.libbase.data;

public class QDataSdk extends DataSdk {
}
