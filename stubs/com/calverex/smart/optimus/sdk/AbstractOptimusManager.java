// Stand-in for the vendor SDK's reporting part (not served by any registry): the base of a module's manager.
package com.calverex.smart.optimus.sdk;

public abstract class AbstractOptimusManager {
}
