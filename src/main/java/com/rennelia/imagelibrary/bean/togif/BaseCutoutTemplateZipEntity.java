/*
 * A cut-out template as read from its zip: the still kind (CutoutTemplateZipEntity) or the
 * animated kind (CutoutDynamicTemplateZipEntity). The background editor tells them apart by type.
 */
package com.rennelia.imagelibrary.bean.togif;

public abstract class BaseCutoutTemplateZipEntity {
}
