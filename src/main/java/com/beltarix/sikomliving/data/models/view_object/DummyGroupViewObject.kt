/*
 * Empty view object for a group that sets no display fields.
 */
package com.beltarix.sikomliving.data.models.view_object

import com.beltarix.sikomliving.data.models.entity.Group

class DummyGroupViewObject(group: Group) : ViewObject()
