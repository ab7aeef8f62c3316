/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.zalreto.tandou.app.view.social;

public interface BaseListener {
}
