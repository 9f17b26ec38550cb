package com.garritro.lib.model;

import java.io.Serializable;

/**
 * The video of a start-up ad (StartImgResponseData.video). Nothing reads its fields yet.
 */
public class Video implements Serializable {
}
