/*
 * Payload of server answers that carry no data.
 */
package qcom.common.data;

public class EmptyData {
}
