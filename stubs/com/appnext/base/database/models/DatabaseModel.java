// Stand-in for the AppNext SDK (no registry serves it): there is no ad server here, so no ad ever loads.
package com.appnext.base.database.models;

/**
 * Base class of the SDK's stored rows.
 */
public class DatabaseModel {
}
