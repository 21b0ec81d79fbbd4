/*
 * Entry activity with no code of its own; all of its behaviour comes from d_2.
 */
package com.seldanor.SeldaNorAI

import w9.d_2

class MainActivity : d_2()
