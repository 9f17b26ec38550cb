/*
 * Serializable pairing of a name string with one MediaDirectoryModel.
 */
package com.garritro.babyhealth.biz.photo.model;

import java.io.Serializable;

public class SingleMideaDirectory implements Serializable {
    public String name;
    public MediaDirectoryModel directory;
}
