package com.bririlia.renewableresourcesclient.data.order;

import java.io.Serializable;

/**
 * 专员估价的分类（无字段被读取）
 */
public class Category implements Serializable {
}
