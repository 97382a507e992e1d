/*
 * Declares IRequest, a generic marker interface with no members.
 */
package com.dorvonix.network.log.retrofit

interface IRequest<A>
