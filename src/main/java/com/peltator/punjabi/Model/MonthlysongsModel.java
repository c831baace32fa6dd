package com.peltator.punjabi.Model;

/**
 * One song of the Home screen's monthly row: the same fields as a trending song.
 */
public class MonthlysongsModel extends TrendingModel {
}
