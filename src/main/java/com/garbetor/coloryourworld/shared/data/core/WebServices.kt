/*
 * Maps each ServiceKey to its ServiceValue, which UriBuilder takes as a base URL.
 */
package com.garbetor.coloryourworld.shared.data.core

data class WebServices(val serviceMap: Map<ServiceKey, ServiceValue>)
